/*
 * An empty class with no fields, methods or constructor of its own.
 */
package com.obretro.video.library.utils;

public class SltTimer
{
}
