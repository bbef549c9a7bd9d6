package com.evnevan.chesstenv2;

/**
 * Holds a Cell and a scale value together with the AiEngine that owns them.
 */
class ScaleHolder
{
	Cell holder;
	double scale;
	final AiEngine owner;
	ScaleHolder(AiEngine o)
	{
		super();
		owner = o;
	}
}
