/*
 * Each call to observe starts one asynchronous update query and returns at once. Later, the
 * success listener puts an UpdateState into the StateLiveData. Observers attach through
 * StateLiveData.observe, which ties them to the activity that was passed in, so they stop
 * receiving values once that activity is destroyed.
 */
package app.update;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/**
 * Asks the store for the app's update availability and hands it on as an UpdateState to observers
 * bound to the activity's lifecycle. Without the store no state arrives.
 */
public class Tasks {

    private final StateLiveData liveData;

    private Tasks(LifecycleOwner owner) {
        liveData = new StateLiveData(owner);
    }

    public static Tasks observe(AppCompatActivity activity) {
        Tasks tasks = new Tasks(activity);
        AppUpdateManagerFactory.create(activity).getAppUpdateInfo()
                .addOnSuccessListener(info -> tasks.liveData.setValue(new UpdateState(info.updateAvailability())));
        return tasks;
    }

    public StateLiveData getLiveData() {
        return liveData;
    }

    public static class StateLiveData extends MutableLiveData<UpdateState> {
        private final LifecycleOwner owner;

        StateLiveData(LifecycleOwner owner) {
            this.owner = owner;
        }

        /**
         * LiveData hands its latest value to an observer when the observer becomes active, so
         * subscribing after the answer has arrived still delivers it.
         */
        public void observe(Observer<? super UpdateState> observer) {
            observe(owner, observer);
        }
    }
}
