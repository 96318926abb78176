/*
 * Operation codes for queued audio tasks, set by Audio's requests.
 */
package fi.braretec.framework.library;

enum OP {
	LOAD,
	Play,
	PlayPitch
}
