/*
 * Retrofit callback that streams a downloaded response body into the file at filePath and reports
 * the outcome as true or false on resultLiveData. A network failure, an unsuccessful or empty
 * response, and any IOException are all reported as false.
 */
package app.data.repository;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.Logger;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
  <p>类说明: 下载文件流</p>
 */
public final class FileDownloadCallback implements Callback<ResponseBody> {
    public final SplashAdRepository repository;
    public final UnPeekLiveData<Boolean> resultLiveData;
    public final String filePath;

    public FileDownloadCallback(SplashAdRepository repository, UnPeekLiveData<Boolean> unPeekLiveData, String filePath) {
        this.repository = repository;
        this.resultLiveData = unPeekLiveData;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        resultLiveData.setValue(false);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        // A non-2xx status or a missing body is reported as false without touching the disk.
        if (response.isSuccessful() && body != null) {
            // 此处处理文件IO操作
            boolean written;
            try {
                File file = new File(filePath);
                // Missing parent directories and the file are created first. An existing file is
                // overwritten from its start, because the FileOutputStream below truncates it.
                if (!file.exists()) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    byte[] buffer = new byte[4096];
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(filePath);
                    // Copies in 4096-byte chunks until read returns -1, and flushes once at the
                    // end of input.
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            outputStream.flush();
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    written = true;
                } catch (IOException e) {
                    Logger.logGroup(e.getMessage());
                    e.printStackTrace();
                    written = false;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                Logger.logGroup(e.getMessage());
                written = false;
            }
            resultLiveData.setValue(written);
        } else {
            resultLiveData.setValue(false);
        }
    }
}
