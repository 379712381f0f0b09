/*
 * Observes a Boolean emission for one advertisement and its file. On true, it stores the ad's url
 * and version as a SplashAdBean row through the repository's DAO, inside a database transaction.
 * On false, it deletes the file. The repository's createTime is shared state: it is set to the
 * current time only while it is still zero, so later rows reuse that first timestamp.
 */
package app.station.viewmodel;

import androidx.lifecycle.Observer;

import com.ralretor.gz.framework.data.db.bean.SplashAdBean;
import com.ralretor.gz.framework.data.http.result.beans.Advertisement;

import app.cache.db.dao.SplashAdDaoImpl;
import app.data.repository.SplashAdRepository;
import app.util.Logger;

import java.io.File;

public final class AdDownloadObserver<T> implements Observer {
  public final Advertisement advertisement;

  public final File file;

  public final SplashAdRepository splashAdRepository;

  public AdDownloadObserver(Advertisement advertisement, File file, SplashAdRepository splashAdRepository) {
    this.advertisement = advertisement;
    this.file = file;
    this.splashAdRepository = splashAdRepository;
  }

  @Override
  public void onChanged(Object o) {
    // The cast and unboxing need a non-null Boolean; a null or non-Boolean emission throws here.
    Boolean it = (Boolean) o;
    if (it) {
      Logger.log("封面下载成功！");
      final Advertisement ad = new Advertisement(advertisement.getUrl(), advertisement.getVersion());
      if (splashAdRepository.createTime == 0L) {
        splashAdRepository.createTime = System.currentTimeMillis();
      }
      final SplashAdBean bean = new SplashAdBean(splashAdRepository.createTime, ad.getVersion(), ad.getUrl());
      // The downcast reaches the concrete DAO's db and insertion adapter directly; any other DAO
      // type throws ClassCastException.
      final SplashAdDaoImpl daoImpl = (SplashAdDaoImpl) splashAdRepository.dao;
      daoImpl.db.beginTransaction();
      try {
        daoImpl.insertionAdapterOfSplashAdBean.insert(bean);
        daoImpl.db.setTransactionSuccessful();
      } finally {
        // endTransaction commits only if setTransactionSuccessful ran, so an insert that throws is
        // rolled back.
        daoImpl.db.endTransaction();
      }
    } else {
      Logger.log("封面下载失败！");
      // The partial file is removed at once; without it the next start downloads the cover again.
      file.delete();
    }
  }
}
