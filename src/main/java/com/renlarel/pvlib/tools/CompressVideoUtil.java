/*
 * Copies samples from a source video into a new MP4 without decoding them. run starts a thread
 * that calls remux, which selects the audio and video tracks, seeks to the start and writes each
 * sample with its time shifted back by the start, stopping at the end time. Progress and the
 * result are posted to the main thread's handler, so listener callbacks run on the UI thread. When
 * anything fails, the output file is deleted and onCompressFail is called.
 */
package com.renlarel.pvlib.tools;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Writes new MP4 files from a video on a background thread: a cut (the part between two times) or
 * a processed copy for upload. Both copy the tracks' samples into a new file in
 * {@link Constant#VIDEO_CACHE} without re-encoding them.
 */
public class CompressVideoUtil {
    public interface CompressVideoListener {
        void onCompressSuccess(String outPath);

        void onCompressFail();

        void onProgress(int percent);
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Cuts [startMs, endMs) out of the video. */
    public void startCutVideo(String path, int startMs, int endMs, CompressVideoListener listener) {
        // Converts milliseconds to microseconds. An end that is not after the start means cut to
        // the end of the file, so (2000, 0) copies everything from 2 s on.
        run(path, startMs * 1000L, endMs > startMs ? endMs * 1000L : Long.MAX_VALUE, listener);
    }

    /** Makes the copy of the whole video that is uploaded. */
    public void startCompressVideo(String path, CompressVideoListener listener) {
        run(path, 0, Long.MAX_VALUE, listener);
    }

    private void run(final String path, final long startUs, final long endUs, final CompressVideoListener listener) {
        // Each call gets its own thread, extractor and muxer, so several jobs can run at once.
        new Thread(() -> {
            String out = remux(path, startUs, endUs, listener);
            main.post(() -> {
                if (out != null) listener.onCompressSuccess(out);
                else listener.onCompressFail();
            });
        }).start();
    }

    private String remux(String path, long startUs, long endUs, final CompressVideoListener listener) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        File dir = new File(Constant.VIDEO_CACHE);
        if (!dir.exists()) dir.mkdirs();
        File out = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            extractor.setDataSource(path);
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int count = extractor.getTrackCount();
            int[] map = new int[count];
            long durationUs = 0;
            // The sample buffer is at least 1 MiB and grows to the largest input size that any
            // kept track declares.
            int maxSize = 1 << 20;
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    map[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                } else {
                    // Tracks that are neither audio nor video are not selected and are marked -1,
                    // so their samples are never written.
                    map[i] = -1;
                }
            }
            // This is the length used for the percentage: the end clipped to the longest track,
            // minus the start, and at least 1 µs so the division cannot be by zero. Cutting 2 s to
            // 5 s of a 10 s video gives 3,000,000. With no known duration and no end, the span is
            // huge and progress stays near 0.
            long spanUs = Math.max(1, Math.min(endUs, durationUs > 0 ? durationUs : endUs) - startUs);
            // Seeks to the sync frame at or before the start so the first video sample can be
            // decoded. Samples earlier than the start get time 0.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastPercent = -1;
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) break;
                long time = extractor.getSampleTime();
                if (time >= endUs) break;
                int track = extractor.getSampleTrackIndex();
                if (map[track] >= 0) {
                    info.offset = 0;
                    info.presentationTimeUs = Math.max(0, time - startUs);
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(map[track], buffer, info);
                }
                // With a span of 3,000,000 µs, a sample at 3.5 s gives 1,500,000 × 100 / 3,000,000
                // = 50. Only changes in the percentage are posted.
                final int percent = (int) Math.min(100, Math.max(0, (time - startUs) * 100 / spanUs));
                if (percent != lastPercent) {
                    lastPercent = percent;
                    main.post(() -> listener.onProgress(percent));
                }
                extractor.advance();
            }
            muxer.stop();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            out.delete();
            return null;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
