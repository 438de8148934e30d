package com.talleno.detectiveapp.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.talleno.common.commonutils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records the microphone into a .wav in the voice folder (PCM 16-bit mono, 44.1 kHz). A recording
 * runs from startRecord to stopRecord or cancelRecord; pauseRecord and a later startRecord go on
 * in the same file. The 44-byte WAV header is written on stopRecord.
 */
public class AudioProxy {

    private static final int SAMPLE_RATE = 44100;
    private static final int HEADER_SIZE = 44;

    /**
     * One shared instance: every caller sees the same state, and the synchronized methods run
     * start, pause, stop and cancel one at a time.
     */
    private static final AudioProxy INSTANCE = new AudioProxy();

    /**
     * Every file this proxy has made, for deleteAllFiles.
     */
    private final List<File> mFiles = new ArrayList<>();
    /**
     * Name (without ".wav") of the recording in progress, started or paused; null when none is.
     */
    private String mName;
    /**
     * Kept after stopRecord clears mName, until the next stopRecord replaces it.
     */
    private String mFinalName;
    /**
     * volatile because halt writes it on the caller's thread while the recording loop reads it on
     * its own thread.
     */
    private volatile boolean mRecording;
    private Thread mThread;

    private AudioProxy() {
    }

    public static AudioProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new recording, or resumes a paused one.
     */
    public synchronized void startRecord() {
        // A start while already recording is ignored.
        if (mRecording) {
            return;
        }
        if (mName == null) {
            // The name is the start time to the second, e.g. "20170919093005", so two recordings
            // begun in the same second share one file. It is listed before the file exists.
            mName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
            mFiles.add(file(mName));
        }
        File file = file(mName);
        // Set before the thread starts, so the loop runs instead of ending at once.
        mRecording = true;
        mThread = new Thread(() -> record(file));
        mThread.start();
    }

    public synchronized void pauseRecord() {
        // mName is kept, so the next startRecord appends to the same file.
        halt();
    }

    /**
     * Ends the recording and completes its file, whose name getFinalWavName then gives.
     */
    public synchronized void stopRecord() {
        halt();
        // With no recording this does nothing, and the previous final name stays.
        if (mName == null) {
            return;
        }
        // halt has joined the thread, so every sample is written before the header is.
        writeHeader(file(mName));
        mFinalName = mName;
        mName = null;
    }

    /**
     * Ends the recording and deletes its file.
     */
    public synchronized void cancelRecord() {
        halt();
        if (mName != null) {
            file(mName).delete();
            // Also dropped from the list, so deleteAllFiles does not touch it again.
            mFiles.remove(file(mName));
            mName = null;
        }
    }

    public synchronized void deleteAllFiles() {
        for (File file : mFiles) {
            file.delete();
        }
        mFiles.clear();
    }

    /**
     * Name without ".wav" of the last recording that stopRecord completed, e.g. "20170919093005";
     * FileUtils.getWavFileAbsolutePath gives its path.
     */
    public String getFinalWavName() {
        // Not synchronized; null before the first stopRecord completes.
        return mFinalName;
    }

    private File file(String name) {
        return new File(FileUtils.getInstance().getWavFileAbsolutePath(name));
    }

    /**
     * Runs on the recording thread: appends PCM to file until halt clears mRecording.
     */
    private void record(File file) {
        // The buffer is the smallest size AudioRecord accepts for this format.
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        byte[] buffer = new byte[size];
        // Append mode, so a resumed recording adds to the same file.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            // Only an empty file gets the 44 zero bytes, so PCM always starts at byte 44.
            if (file.length() == 0) {
                // Room for the header, filled in by stopRecord.
                out.write(new byte[HEADER_SIZE]);
            }
            recorder.startRecording();
            while (mRecording) {
                int read = recorder.read(buffer, 0, size);
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
            // Reached only when the loop ends normally; release in finally runs either way.
            recorder.stop();
        } catch (IOException | IllegalStateException e) {
            // An error ends this thread, but mRecording stays true until halt clears it.
            L.e("AudioProxy:record " + e.getMessage());
        } finally {
            recorder.release();
        }
    }

    private void halt() {
        // Cleared before join so the loop exits; join then waits for the last write before the
        // caller uses the file.
        mRecording = false;
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; mThread is still cleared.
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    private void writeHeader(File file) {
        // The data size leaves out the header. For example, 10 s of audio is 44100 × 2 × 10 =
        // 882000 bytes of data.
        int dataSize = (int) file.length() - HEADER_SIZE;
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 + data, the file length minus 8. Format 1 is PCM with 1 channel, a
        // byte rate of 44100 × 2 = 88200, a block align of 2 and 16 bits per sample.
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataSize);
        // "rw" writes over the first 44 bytes without truncating the samples after them.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write(header.array());
        } catch (IOException e) {
            L.e("AudioProxy:writeHeader " + e.getMessage());
        }
    }
}
