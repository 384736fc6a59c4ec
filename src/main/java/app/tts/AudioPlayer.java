/*
 * Plays streamed 16-bit mono PCM at 16000 Hz through an AudioTrack and reports start and end to a
 * callback. The caller calls startPlay, then writeAudio for each chunk, then setInputEnd or
 * stopPlay. The state field gates each step, so audio written before startPlay or after stopPlay
 * is dropped. If the track cannot be built, or fails to start, it becomes null, and every public
 * method then returns early.
 */
package app.tts;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import app.babyinfo2.ConfigUtils;

/**
 * AudioPlayer
 */
public class AudioPlayer {
    public AudioTrack audioTrack;
    public final int sampleRate = 16000;
    public PlayerCallback callback;
    /** 0 idle, 1 playing, 2 synthesis playing, 3 stopped */
    public volatile int state;

    interface PlayerCallback {
        void onPlayStart();

        void onPlayEnd();
    }

    public AudioPlayer(PlayerCallback callback) {
        init(callback);
    }

    public final void init(PlayerCallback callback) {
        // The buffer is the smallest the platform accepts for this format. An invalid combination
        // makes the constructor throw IllegalArgumentException, which is caught below.
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer,
                    AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            audioTrack = null;
            Log.e("Tts_Player","init AudioPlayer fail:"+e);
        }
        this.callback = callback;
        state = 0;
    }

    /**
     * @return true is available
     */
    public final boolean isAvailable(){
        if(audioTrack==null){
            return false;
        }
        return true;
    }

    /**
     * write audio data into audio track
     * @param audioData byte array of audio data
     */
    public void writeAudio(byte[] audioData){
        if(!isAvailable()){
            return;
        }
        if(audioData==null){
            Log.e("Tts_Player","inputData fail,audioData is null");
            return;
        }
        if(ConfigUtils.DEBUG_LOG){
            Log.d("Tts_Player","inputData"+",audioData="+audioData+"  mState="+state);
        }
        // Only states 1 and 2 accept data. In 0 (idle) or 3 (stopped) the chunk is logged and
        // discarded.
        if (state != 1
                && state != 2) {
            Log.w("Tts_Player","inputData,mState illegal");
        } else {
            audioTrack.write(audioData, 0, audioData.length);
        }
    }

    /**
     * call when synthesis input end
     */
    public void setInputEnd() {
        if(!isAvailable()){
            return;
        }
        if(ConfigUtils.DEBUG_LOG){
            Log.d("Tts_Player","setInputEnd,mState="+state);
        }
        if(state != 1 && state!= 2){
            Log.w("Tts_Player","setInputEnd fail:"+state);
            return;
        }
        // This only signals the end to the callback. The state stays as it was, and nothing on the
        // track is stopped here.
        if(callback!=null){
            callback.onPlayEnd();
        }
    }

    /**
     * start audio track
     */
    public void startPlay() {
        if(!isAvailable()){
            return;
        }
        if(ConfigUtils.DEBUG_LOG){
            Log.d("Tts_Player","startPlay,mState="+state);
        }
        // A second start while already playing is refused. From any other state the track is
        // started and the callback is told.
        if (state == 1) {
            Log.w("Tts_Player","startPlay,mState illegal");
            return;
        }
        try{
            audioTrack.play();
            state = 1;
            if(callback!=null){
                callback.onPlayStart();
            }
        }catch(IllegalStateException e){
            // A track that refuses to play is dropped, which leaves the player unavailable until
            // init is called again.
            audioTrack = null;
        }
    }

    /**
     * stop audio track
     */
    public void stopPlay() {
        if(!isAvailable()){
            return;
        }
        if(ConfigUtils.DEBUG_LOG){
            Log.d("Tts_Player","stopPlay,mState="+state);
        }
        if (state != 1 && state!= 2) {
            Log.w("Tts_Player","stopPlay,mState illegal");
        } else {
            audioTrack.flush();
            audioTrack.stop();
            // State 3 lets a later startPlay start the same track again.
            state = 3;
        }
    }
}
