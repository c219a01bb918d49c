/*
 * Reads sights from the Firebase Realtime Database, where they are stored under the "sights" node
 * and grouped by train id, and passes them to callers through two callback interfaces. One shared
 * instance keeps the reference to that node. Each load attaches a one-shot value listener, turns
 * the snapshot into Sight objects, sets each object's id and parent id, and then calls the
 * caller's listener if one was given. Results arrive only on the listener, so callers must act on
 * them in the callback. A cancelled read calls neither listener.
 */
package com.calnoto.infoklaszter.kisvasutakapp.sights;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class SightDbRepository {

    public static final String LOGTAG = "SightDbRepository";
    /**
     * Eager singleton, built when the class loads. The constructor is private, so this is the only
     * instance.
     */
    private static final SightDbRepository ourInstance = new SightDbRepository();

    public static SightDbRepository getInstance() {
        return ourInstance;
    }

    private SightDbRepository() {
    }

    public static final String SIGHTS_NODE = "sights";

    /**
     * Resolved once, when the singleton is constructed. Every load walks down from this node.
     */
    private DatabaseReference sightsDbRef = FirebaseDatabase.getInstance().getReference().child(SIGHTS_NODE);

    public void loadAllSights(final String trainId, final DbLoadingListener dll) {
        // The single-value listener reads the node once and then detaches. Later changes to the
        // data do not trigger another callback.
        sightsDbRef.child(trainId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<Sight> sights = new ArrayList<Sight>();
                for (DataSnapshot snap : dataSnapshot.getChildren()) {
                    Sight sight = snap.getValue(Sight.class);
                    // The id comes from the child key and the parent id from the requested train,
                    // so each Sight knows its own path. For example, the child at sights/T1/S5
                    // becomes a Sight with id S5 and parentId T1.
                    sight.setId(snap.getKey());
                    sight.setParentId(trainId);
                    sights.add(sight);
                }
                // A train with no children still reaches the listener, with an empty list.
                if (dll != null) dll.onDbLoaded(sights);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    public void loadSightById(final String trainId, String sightId, final DbItemLoadingListener dill) {
        // Addresses the single node sights/trainId/sightId instead of the whole train.
        sightsDbRef.child(trainId).child(sightId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing node deserialises to null, and for an unknown sight id the listener is
                // not called.
                Sight sight = dataSnapshot.getValue(Sight.class);
                if (sight == null) return;
                sight.setId(dataSnapshot.getKey());
                sight.setParentId(trainId);
                // Reached only with a non-null sight, because of the return above.
                if (dill != null) dill.onItemLoaded(sight);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Receives the whole list for one train, which may be empty.
     */
    public interface DbLoadingListener {
        void onDbLoaded(ArrayList<Sight> sights);
    }

    /**
     * Receives one sight. It is never called when the sight does not exist.
     */
    public interface DbItemLoadingListener {
        void onItemLoaded(Sight sight);
    }


}
