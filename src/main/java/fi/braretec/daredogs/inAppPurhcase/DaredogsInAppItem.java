package fi.braretec.daredogs.inAppPurhcase;

/**
 * Items that can be asked for by type. The Test ones are the store's static test responses.
 */
public enum DaredogsInAppItem {
	GoldOne, TestCancel, TestOK, TestRefund
}
