package unnamed;

public abstract class Defaults {
  public static final Settings settings;

  static {
    // Reading these statics initializes their classes first.
    Keys keys = Keys.DEFAULT;
    int flags = Flags.DEFAULT;
    settings = Settings.DEFAULT;
  }
}
