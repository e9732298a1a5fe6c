// Stand-in for Firebase Messaging's RemoteMessage (not the real library): a received message with
// an optional notification part (title, body) and a data map; built with the public constructors.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage
{
    public static class Notification
    {
        private final String mTitle;
        private final String mBody;

        public Notification(String title, String body)
        {
            mTitle = title;
            mBody = body;
        }

        public String getTitle()
        {
            return mTitle;
        }

        public String getBody()
        {
            return mBody;
        }
    }

    private final Map<String, String> mData;
    private final Notification mNotification;

    /** data may be null (no data); notification null makes a data-only message. */
    public RemoteMessage(Map<String, String> data, Notification notification)
    {
        mData = data != null ? new HashMap<>(data) : new HashMap<String, String>();
        mNotification = notification;
    }

    public Map<String, String> getData()
    {
        return Collections.unmodifiableMap(mData);
    }

    public Notification getNotification()
    {
        return mNotification;
    }
}
