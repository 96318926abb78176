package fi.braretec.framework.library;

/**
 * One queued sound request for the audio player thread: which audio, what to do with it, and the
 * volume (0 to 100) and pitch it was asked with. Tasks are pooled and reused.
 */
final class AudioTask {
	volatile Audio audio;
	volatile OP op;
	volatile int volume;
	volatile float pitch = 1f;
}
