package ouzd.log;

/**
 * Order matters: L passes ordinal(), so reordering changes every printed level.
 */
public enum  Prioritys  {
 /**
  * log print verbose priority
  */
 VERBOSE, /**
  * log print debug priority
  */
 DEBUG, /**
  * log print info priority
  */
 INFO, /**
  * log print warn priority
  */
 WARN, /**
  * log print error priority
  */
 ERROR, /**
  * log print assert priority
  */
 ASSERT;
}
