/*
 * Checks ContactList.getContactList against a contacts provider registered for the
 * ContactsContract authority. That provider answers every query with the same MatrixCursor, and
 * the test changes the cursor between calls.
 */
package net.selroria.friend;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.peldevik.catpirate.fish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** The contacts list as JSON. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

	@Test
	public void oneEntryAPhoneNumberWithoutDashes() {
		// The device's contacts: one row a phone number.
		final MatrixCursor phones = new MatrixCursor(new String[] { "contact_id", "data1", "display_name" });
		// contact_id, data1 and display_name are the names ContactsContract uses for a phone row's
		// contact, number and display name.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
				return phones;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		// The activity is the context whose resolver reaches the registered provider.
		fish game = Robolectric.buildActivity(fish.class).setup().get();
		// An empty cursor gives an empty contact array.
		assertEquals("{\"contact\":[]}", ContactList.getContactList(game).toString());

		phones.addRow(new Object[] { 1, "010-1234-5678", "Kim" });
		phones.addRow(new Object[] { 2, "13800000000", "Lee" });
		// The cursor is shared with the first call, so it is moved back before the first row for
		// the second read.
		phones.moveToPosition(-1);
		// Dashes are removed from the number, which becomes user_id, and the display name becomes
		// nickname.
		assertEquals("{\"contact\":[{\"nickname\":\"Kim\",\"user_id\":\"01012345678\",\"profile_image_url\":\"\"},"
				+ "{\"nickname\":\"Lee\",\"user_id\":\"13800000000\",\"profile_image_url\":\"\"}]}",
				ContactList.getContactList(game).toString());
		assertEquals("a", ContactList.getMyPhoneNo(game));
	}
}
