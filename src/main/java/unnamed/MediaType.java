/*
 * Two media kinds, photo and video, with no further state.
 */
package unnamed;

public enum MediaType {
	PHOTO,
	VIDEO;

	private MediaType() {}
}
