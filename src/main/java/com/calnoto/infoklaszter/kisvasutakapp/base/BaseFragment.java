/*
 * Fragment base class that requires each subclass to supply a display title through
 * getFragmentTitle.
 */
package com.calnoto.infoklaszter.kisvasutakapp.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract String getFragmentTitle();

}
