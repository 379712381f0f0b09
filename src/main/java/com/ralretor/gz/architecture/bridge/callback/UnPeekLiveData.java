/*
 * setValue bumps a counter before storing the value. Every observer is wrapped so that it
 * remembers the counter from when it subscribed and forwards values only after that.
 */
package com.ralretor.gz.architecture.bridge.callback;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData whose observers see only the values set after they started observing: a new
 * observer is not handed the value held already (no replay of an old event). getValue() still reads it.
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {

    /**
     * Starts at -1, so the first setValue makes it 0 and an observer attached before any value
     * (mark -1) receives it.
     */
    private int version = -1;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, fromNowOn(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(fromNowOn(observer));
    }

    private Observer<T> fromNowOn(Observer<? super T> observer) {
        // Subscribing at version 2: the held value LiveData dispatches at once finds 2, which is
        // not above 2, and is dropped; the next setValue makes 3 and gets through.
        final int start = version;
        return value -> {
            if (version > start) observer.onChanged(value);
        };
    }
}
