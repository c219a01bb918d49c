/*
 * Reads trains and their live data from the Firebase Realtime Database through one eagerly created
 * instance holding references to the trains and live_data nodes. Train loads are one-shot: each
 * registers a single-value listener and later hands the parsed Train objects to the caller's
 * listener, with each child's key as the train id. Live data is a lasting subscription that
 * reports the whole list on every change. It runs until removeTrainLiveDataListener gets the same
 * id and the listener that loadTrainLiveData returned. Read failures land in empty onCancelled
 * handlers, so callers then hear nothing at all.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains;

import android.support.annotation.NonNull;

import com.calnoto.infoklaszter.kisvasutakapp.location.LiveData;
import com.calnoto.infoklaszter.kisvasutakapp.location.Station;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TrainDbRepository {
    public static final String LOGTAG = TrainDbRepository.class.getSimpleName();
    public static final String TRAINS_NODE = "trains";

    public static TrainDbRepository getInstance() {
        return ourInstance;
    }

    /**
     * Created when the class loads. The two references below are built once and shared by every
     * caller.
     */
    private static final TrainDbRepository ourInstance = new TrainDbRepository();
    private DatabaseReference trainDbRef = FirebaseDatabase.getInstance().getReference().child(TRAINS_NODE);
    private DatabaseReference trainLiveDataRef = FirebaseDatabase.getInstance().getReference().child("live_data");

    private TrainDbRepository() {
    }

    /**
     * The result arrives asynchronously. An empty trains node gives an empty list rather than no
     * call.
     */
    public void loadAllTrains(final DbLoadingListener dbLoadingListener) {
        trainDbRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<Train> trains = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Train train = snapshot.getValue(Train.class);
                    // The id is taken from the database key, which is what loadTrainById and
                    // loadTrainLiveData look trains up by.
                    train.setId(snapshot.getKey());
                    trains.add(train);
                }

                // A null listener still performs the read but drops the result.
                if (dbLoadingListener != null) {
                    dbLoadingListener.onDbLoaded(trains);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public void loadTrainById(String trainId, final DbItemLoadingListener dbItemLoadingListener) {
        trainDbRef.child(trainId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // For a missing trainId the snapshot has no value, so getValue returns null and
                // the listener is not called.
                Train train = dataSnapshot.getValue(Train.class);
                if (train == null) return;
                train.setId(dataSnapshot.getKey());
                if (dbItemLoadingListener != null) {
                    dbItemLoadingListener.onItemLoaded(train);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Failed to read value
            }
        });
    }



    public ValueEventListener loadTrainLiveData(String trainId, final LiveDataUpdateListener liveDataUpdateListener) {
        // Unlike the loads above this listener stays registered and fires on every change, until
        // the returned listener is handed to removeTrainLiveDataListener.
        return trainLiveDataRef.child(trainId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<LiveData> liveDataArrayList = new ArrayList<>();

                // Each child of the train's live_data node becomes one LiveData entry, in snapshot
                // order. The detail screen colours entries by this position.
                for (DataSnapshot liveDataChunk : dataSnapshot.getChildren()) {
                    LiveData liveData = liveDataChunk.getValue(LiveData.class);
                    liveDataArrayList.add(liveData);
                }

                if (liveDataUpdateListener != null) {
                    liveDataUpdateListener.onTrainLiveDataChanged(liveDataArrayList);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Must get the same trainId used with loadTrainLiveData, because the listener is removed from
     * that child reference only.
     */
    public void removeTrainLiveDataListener(String trainId, ValueEventListener listener) {
        trainLiveDataRef.child(trainId).removeEventListener(listener);
    }

    /**
     * Writes one sample train with two named stations under a new push key. loadAllTrains would
     * then report it with that generated key as its id.
     */
    private void addDummyTrainData() {
        Train train = new Train();
        train.setName("thomas");
        train.setImgUrl("https://banner2.kisspng.com/20180315/cyq/kisspng-thomas-sir-topham-hatt-train-sodor-rail-transport-thomas-the-train-5aaa03bde0ee99.0893799515210915179213.jpg");

        Station firstStation = new Station();
        firstStation.setName("elso megallo");


        Station lastStation = new Station();
        lastStation.setName("masodik");


        List<Station> stations = new LinkedList<>();
        stations.add(firstStation);
        stations.add(lastStation);

        train.setStations(stations);

        trainDbRef.push().setValue(train);
    }


    /**
     * Receives every train from one loadAllTrains call at once.
     */
    public interface DbLoadingListener {
        void onDbLoaded(ArrayList<Train> trainArrayList);
    }

    /**
     * Called only when the requested train exists.
     */
    public interface DbItemLoadingListener {
        void onItemLoaded(Train train);
    }

    /**
     * Called again with the full list each time the train's live data changes.
     */
    public interface LiveDataUpdateListener {
        void onTrainLiveDataChanged(ArrayList<LiveData> liveDataArrayList);
    }
}
