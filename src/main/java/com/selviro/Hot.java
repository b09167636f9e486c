package com.selviro;

/** A category screen: the uploads feed, as Desi shows it. */
public class Hot extends Desi {
}
