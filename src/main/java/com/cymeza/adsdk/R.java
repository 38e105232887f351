package com.cymeza.adsdk;

public final class R {
    private R() {}
}
