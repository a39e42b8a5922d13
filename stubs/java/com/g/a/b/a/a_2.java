package com.g.a.b.a;

/** Stand-in for the obfuscated load-failure reason: stands for Universal Image Loader's FailReason. */
public class a_2 {
}
