package com.google.android.gms.common.api;

/** Stand-in for Play services' Api token. */
public class Api {
}
