package fi.braretec.daredogs.inAppPurhcase;

/**
 * State of a purchase as the store reports it.
 */
public enum PurchaseState {
	PURCHASED, CANCELED, REFUNDED
}
