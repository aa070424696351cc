/*
 * Image source that reads the photo stored for one contact id through the contacts provider and
 * decodes it.
 */
package com.mitara.signinsteward.view;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;

/**
 * 联系人头像
 */
public class ContactImageSource implements ImageSource {
	private final long contactId;

	public ContactImageSource(long contactId) {
		this.contactId = contactId;
	}

	@Override
	public Bitmap getBitmap(Context context) {
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
				context.getContentResolver(), uri);
		// Null comes back when the contact has no photo stream; a stream that does not decode also
		// yields null from BitmapFactory.
		return input != null ? BitmapFactory.decodeStream(input) : null;
	}
}
