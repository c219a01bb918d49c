package com.calnoto.infoklaszter.kisvasutakapp.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.base.BaseFragment;

import org.jetbrains.annotations.NonNls;

public class AboutFragment extends BaseFragment {
	@NonNls public static final String LOGTAG = "AboutFragment";
	@BindView(R.id.tv_about_version) TextView tv_about_version;
	Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		// The returned unbinder must be kept so the bound views can be released when the view is
		// destroyed.
		unbinder = ButterKnife.bind(this, view);

		initUi();
		return view;
	}

	private void initUi() {
		// The version label is a fixed literal, so it has to be edited by hand for each release.
		tv_about_version.setText("Verzió: " + "1.3");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Bindings are released with the view, so a destroyed view is not kept referenced.
		unbinder.unbind();
	}

	@Override
	public String getFragmentTitle() {
		return getString(R.string.kisvasutak);
	}
}
