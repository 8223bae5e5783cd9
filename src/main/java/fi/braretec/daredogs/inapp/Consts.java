package fi.braretec.daredogs.inapp;

/**
 * Constants of the Market billing protocol.
 */
public class Consts {

	/** Response codes the Market sends back to a billing request. */
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR
	}
}
