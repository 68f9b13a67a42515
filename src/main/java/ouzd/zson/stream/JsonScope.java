/*
 * Declares an empty package-private final class with no members.
 */
package ouzd.zson.stream;

final class JsonScope {
}
