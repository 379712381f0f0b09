/*
 * Shake listener that calls the repository's getShakeTime only when at least minIntervalMs have
 * passed since lastShakeTime. It then stamps the new time.
 */
package app.data.repository;

import app.feedback.ShakeDetector;

public final class ShakeTriggerTask implements ShakeDetector.OnShakeListener {
    public final ShakeRepositoryImpl detector;

    public ShakeTriggerTask(ShakeRepositoryImpl shakeRepository) {
        this.detector = shakeRepository;
    }

    @Override
    public final void onShake() {
        long currentTimeMillis = System.currentTimeMillis();
        // Cheap check without the lock. With a 1000 ms interval, a shake 400 ms after the last one
        // returns here.
        if (currentTimeMillis - detector.lastShakeTime < detector.minIntervalMs) {
            return;
        }
        long elapsed;
        long minInterval;
        // 加锁后再次确认时间间隔
        synchronized (detector) {
            // Re-reads both values while holding the repository's monitor before deciding.
            elapsed = System.currentTimeMillis() - detector.lastShakeTime;
            minInterval = detector.minIntervalMs;
        }
        if (elapsed < minInterval) {
            return;
        }
        detector.lastShakeTime = System.currentTimeMillis();
        detector.getShakeTime(); // 执行业务
    }

}
