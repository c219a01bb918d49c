/*
 * Reads accomodation records from the Firebase Realtime Database "accomodations" node, where they
 * are grouped under one child per train id. A single, eagerly created instance holds the node
 * reference. Each load method attaches a one-shot value listener, converts the snapshot to
 * Accomodation objects, stamps each with its database key as id and the train id as parent id, and
 * passes the result to the caller's listener. A null listener is allowed; the loaded data is then
 * dropped.
 */
package com.calnoto.infoklaszter.kisvasutakapp.accomodations;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class AccomodationsDbRepository {
	public static final String LOGTAG = "AccomodationsDbRepository";
	private DatabaseReference accomodationsRef;
	private static final AccomodationsDbRepository ourInstance = new AccomodationsDbRepository();

	public static final String ACCOMODATIONS_NODE = "accomodations";

	public static AccomodationsDbRepository getInstance() {
		return ourInstance;
	}

	private AccomodationsDbRepository() {
		accomodationsRef = FirebaseDatabase.getInstance().getReference()
				.child(ACCOMODATIONS_NODE);
	}

	/**
	 * A train id with no child node gives an empty snapshot, so the listener still gets called,
	 * with an empty list.
	 */
	public void loadAllAccomodations(String trainId, DbLoadingListener dll) {
		accomodationsRef.child(trainId).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				ArrayList<Accomodation> accomodations = new ArrayList<>();
				for (DataSnapshot child : dataSnapshot.getChildren()) {
					Accomodation accomodation = child.getValue(Accomodation.class);
					// todo: check when key is being filled up
					accomodation.setId(child.getKey());
					accomodation.setParentId(trainId);
					accomodations.add(accomodation);
				}

				if (dll != null) {
					dll.onDbLoaded(accomodations);
				}
			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {

			}
		});
	}

	/**
	 * Reads only the single node at trainId/accomodationId, not the whole train's list.
	 */
	public void loadAccomodationById(String trainId, String accomodationId, DbItemLoadingListener dill) {
		accomodationsRef.child(trainId).child(accomodationId).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				Accomodation accomodation = dataSnapshot.getValue(Accomodation.class);
				// A missing node gives a null value here, and the listener is not called.
				if (accomodation == null) return;
				accomodation.setId(dataSnapshot.getKey());
				accomodation.setParentId(trainId);
				if (dill != null) {
					dill.onItemLoaded(accomodation);
				}
			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {

			}
		});
	}

	public interface DbLoadingListener {
		void onDbLoaded(ArrayList<Accomodation> accomodations);
	}

	public interface DbItemLoadingListener {
		void onItemLoaded(Accomodation accomodation);
	}
}
