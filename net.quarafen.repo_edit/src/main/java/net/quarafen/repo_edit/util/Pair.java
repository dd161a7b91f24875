/*
 * Holds two values in final fields, fixed at construction; create infers both type arguments from
 * its arguments instead of spelling them out.
 */
package net.quarafen.repo_edit.util;

/**
 * Two values held together.
 */
public class Pair<A, B> {

	private final A first;
	private final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public static <A, B> Pair<A, B> create(A first, B second) {
		return new Pair<A, B>(first, second);
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}
}
