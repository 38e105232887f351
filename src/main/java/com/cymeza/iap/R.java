package com.cymeza.iap;

public final class R {
  private R() {
  }
}
