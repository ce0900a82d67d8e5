package com.videoplayer.app.ui;

/** The second CONTACTS tab, a second album list. */
public class SecondContactsFragment extends ContactsFragment {
}
