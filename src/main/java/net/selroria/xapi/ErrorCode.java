package net.selroria.xapi;

/**
 * Each value equals its field name, so a code can be passed around as a string and matched by
 * name.
 */
public class ErrorCode 
{
	/**
	 * Fields are package-private and not final.
	 */
	static String PURCHASE_PURCHASED_OK = "PURCHASE_PURCHASED_OK";					// 구매 성공
	
	static String PURCHASE_PURCHASE_INIT_OK        	= "PURCHASE_PURCHASE_INIT_OK";		// 초기화 성공
	static String PURCHASE_PURCHASE_INIT_ERROR        	= "PURCHASE_PURCHASE_INIT_ERROR";		// 초기화 실패
	
	
	//ERROR
	static String PURCHASE_PURCHASED_CANCELD       = "PURCHASE_PURCHASED_CANCELD";		//구매중 취소
	static String PURCHASE_ALREADY_OWNED_ITEM      = "PURCHASE_ALREADY_OWNED_ITEM";		//이미 보유하고 있는 상품입니다.
	static String PURCHASE_ITEM_UNAVAILABLE        = "PURCHASE_ITEM_UNAVAILABLE";		//구매하려는 항목을 사용할 수 없습니다
	static String PURCHASE_DEVELOPER_ERROR         = "PURCHASE_DEVELOPER_ERROR";		//개발자 오류
	static String PURCHASE_PURCHASE_INCOMPLETE		   = "PURCHASE_PURCHASE_INCOMPLETE";		//구매 미완료
}
