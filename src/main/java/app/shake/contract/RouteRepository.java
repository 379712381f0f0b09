package app.shake.contract;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.request.bean.RequestWaitingRoute;
import com.ralretor.gz.framework.data.http.result.ApiResponse;
import com.ralretor.gz.framework.data.http.result.beans.DynamicLine;
import com.ralretor.gz.framework.data.http.result.beans.Line;

import java.util.List;

/**
 * 使用 LiveData 返回 API 数据, 并用 ApiResponse 包装返回。
 */
public interface RouteRepository {
    /**
     * 查询线路列表
     *
     * @param mergeRoute 合并后的等位路线
     */
    UnPeekLiveData<ApiResponse<List<Line>>> requestLines(RequestWaitingRoute mergeRoute);

    /**
     * 提交等位路线
     *
     * @param mergeRoute 合并后的等位路线
     */
    UnPeekLiveData<ApiResponse<Object>> submitRoute(RequestWaitingRoute mergeRoute);

    /**
     * 查询动态线路列表
     *
     * @param mergeRoute 合并后的等位路线
     */
    UnPeekLiveData<ApiResponse<List<DynamicLine>>> requestDynamicLines(RequestWaitingRoute mergeRoute);


}
