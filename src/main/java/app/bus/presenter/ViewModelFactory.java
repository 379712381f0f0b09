/*
 * Creates view models by reflection, passing the three LiveData fields, in order, to a public
 * constructor that takes exactly three LiveData parameters.
 */
package app.bus.presenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final LiveData firstLiveData;
    public final LiveData secondLiveData;
    public final LiveData thirdLiveData;

    public ViewModelFactory(LiveData firstLiveData, LiveData secondLiveData, LiveData thirdLiveData) {
        this.firstLiveData = firstLiveData;
        this.secondLiveData = secondLiveData;
        this.thirdLiveData = thirdLiveData;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            return modelClass.getConstructor(
                    LiveData.class,
                    LiveData.class,
                    LiveData.class
            ).newInstance(
                    this.firstLiveData,
                    this.secondLiveData,
                    this.thirdLiveData
            );
        } catch (Throwable throwable) {
            // rethrow always throws, and E is inferred as RuntimeException here, so the original
            // throwable escapes unchanged. A missing constructor surfaces as
            // NoSuchMethodException, and a failure inside the constructor arrives wrapped in
            // InvocationTargetException.
            throw rethrow(throwable);
        }
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
