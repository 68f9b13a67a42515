package ouzd.core;

import ouzd.content.TZConstant;

/**
 * The core package's name for the shared constants of TZConstant.
 */
public interface OUConstant extends TZConstant {
}
