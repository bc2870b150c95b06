/*
 * Stand-in for the native SMS-billing library libsmsiap.so, which AndroidLauncher loads
 * with System.loadLibrary("smsiap"). Billing is not rebuilt here: the library is empty,
 * so loading it succeeds on this JVM host and nothing can be bought.
 */
