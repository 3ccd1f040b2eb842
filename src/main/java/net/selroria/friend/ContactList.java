/*
 * Reads the device's phone-number rows, sorted by display name, and wraps them in a JSON object
 * under "contact". getMyPhoneNo returns a fixed string.
 */
package net.selroria.friend;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactList 
{  
	public static JSONObject getContactList( Activity mainActivity )
	{
		JSONArray jsonArrContact = new JSONArray();
		JSONObject jsonFullList = new JSONObject();
		
		// Later reads depend on column order: index 1 is the number and index 2 is the name. Each
		// phone number is its own row, so a contact with two numbers appears twice.
		Cursor contactCursor = mainActivity.managedQuery(
	            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	            new String[] {
	            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
	            ContactsContract.CommonDataKinds.Phone.NUMBER,
	            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, },
	            null,
	            null,
	            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

	    // If there are no rows, the loop is skipped and the result is {"contact":[]}.
	    if (contactCursor.moveToFirst())
	    {
	        do
	        {
	            // Only hyphens are removed, so "010-1234-5678" becomes "01012345678".
	            String phonenumber = contactCursor.getString(1).replaceAll( "-", "" );
	            String strName = contactCursor.getString(2);
	            
	            JSONObject jobj = new JSONObject();
	            // A JSON failure drops just this contact, and the loop continues.
	            try 
	            {
	            	jobj.put("nickname", strName );
	            	jobj.put("user_id", phonenumber );
	            	jobj.put("profile_image_url", "" );
	            	
					jsonArrContact.put( jobj );
				} 
	            catch (JSONException e)
				{
					e.printStackTrace();
				}
	            
	        } while (contactCursor.moveToNext());
	    }
	    
	    try {
			jsonFullList.put( "contact", jsonArrContact );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    
		return jsonFullList;
	}
	
	
	public static String getMyPhoneNo( Activity mainActivity ){
		return "a";
	}
	
}
