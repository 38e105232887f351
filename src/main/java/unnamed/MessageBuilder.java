/*
 * Builder tied to the given default message instance, which is passed to AbstractBuilder.
 */
package unnamed;

public final class MessageBuilder extends AbstractBuilder {
  public MessageBuilder(GeneratedMessage defaultInstance) {
    super(defaultInstance);
  }
}
