// Stand-in for the obfuscated cloud speech SDK's synthesizer listener (its interface c.b.d.a.b.a.a.d).
package c.b.d.a.b.a.a;

public interface d_2 {

    /** Synthesis started. */
    void c();

    /** A chunk of synthesized audio. */
    void a(byte[] audioData, int arg);

    /** The channel to the service closed. */
    void a(String msg, int state);

    /** Synthesis completed. */
    void b(String taskId, int arg);

    /** The task failed. */
    void c(String msg, int state);
}
