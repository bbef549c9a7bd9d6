/*
 * Kinds of player a side can have: a human or the AI.
 */
package com.evnevan.chesstenv2;

enum PlayerType
{
    human,
    ai;

}
