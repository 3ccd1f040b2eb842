/*
 * Stand-in for the CMCC billing SDK's native library (libmegjb.so, not part of this repository).
 * CmgameApplication loads it on channel 5; nothing in it is called, so it is empty.
 */
