/*
 * Raw resource ids written as literals, unlike the other classes, which read R.
 */
package app.resource;

/**
 * Entry indexes 0, 1 and 2 share type byte 0x10.
 */
public final class RawRes {

	public static final int beep = 0x7f100000;
	public static final int shakeend = 0x7f100001;
	public static final int shakestart = 0x7f100002;

}
