/*
 * Holds one purchase's item ID and transaction ID as public mutable fields.
 */
package net.selroria.xapi;

public class NMPurchaseInfo 
{
	public String strItemID;
	public String strTransactionId;
}
