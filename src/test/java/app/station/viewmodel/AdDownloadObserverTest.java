/*
 * Calls AdDownloadObserver.onChanged directly with download results, then reads the SplashAdBean
 * table through the DAO's own database handle. Each test starts from a deleted database file and
 * closes the shared BusDatabase afterwards, so rows from other tests cannot change the row count.
 */
package app.station.viewmodel;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.ralretor.gz.framework.data.db.BusDatabase;
import com.ralretor.gz.framework.data.db.TestDatabases;
import com.ralretor.gz.framework.data.http.result.beans.Advertisement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.cache.db.dao.SplashAdDaoImpl;
import app.data.repository.SplashAdRepository;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadObserverTest {

    @Before
    public void freshDatabase() {
        TestDatabases.reset();
        // getInstance opens Room on the freshly deleted file before the repository is created.
        BusDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        TestDatabases.close();
    }

    @Test
    public void downloadedAdIsStoredAndANewVersionReplacesIt() {
        SplashAdRepository repository = new SplashAdRepository();
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover");
        // Three observers share one cover file: versions 1 and 2 report success, version 3 reports
        // failure, so the expected end state is one row holding version 2.
        new AdDownloadObserver<Boolean>(new Advertisement("http://ad.test/1.png", "1"), cover, repository).onChanged(true);
        new AdDownloadObserver<Boolean>(new Advertisement("http://ad.test/2.png", "2"), cover, repository).onChanged(true);
        new AdDownloadObserver<Boolean>(new Advertisement("http://ad.test/3.png", "3"), cover, repository).onChanged(false);

        // A raw query skips the repository's reads, so the assertions see exactly the rows that
        // were written, duplicates included.
        Cursor cursor = ((SplashAdDaoImpl) repository.dao).db.query("SELECT * from SplashAdBean", null);
        try {
            // A count of 1 shows that the second success replaced the first row instead of adding
            // one, and that the failed third left it untouched.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The row's createTime key must equal the repository's own createTime field.
            assertEquals(repository.createTime, cursor.getLong(cursor.getColumnIndexOrThrow("createTime")));
            assertEquals("2", cursor.getString(cursor.getColumnIndexOrThrow("version")));
            assertEquals("http://ad.test/2.png", cursor.getString(cursor.getColumnIndexOrThrow("url")));
        } finally {
            cursor.close();
        }
    }
}
