// Stand-in for UnPeek-LiveData (com.kunminx.architecture.ui.callback.UnPeekLiveData): a MutableLiveData
// that gives an observer only the values set after it started observing, never the one set before.
package com.kunminx.architecture.ui.callback;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import java.util.HashMap;
import java.util.Map;

public class UnPeekLiveData<T> extends MutableLiveData<T> {
    /** Counts the values set; an observer sees a value only if it was set after the observer came. */
    private int version;
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    private Observer<T> wrap(Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.get(observer);
        if (wrapper == null) {
            int since = version;
            wrapper = value -> {
                if (version > since) {
                    observer.onChanged(value);
                }
            };
            wrappers.put(observer, wrapper);
        }
        return wrapper;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // LiveData itself removes by the wrapper (removeObservers(owner)); callers by their own observer.
        Observer<T> wrapper = wrappers.remove(observer);
        wrappers.values().remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }
}
