/*
 * Three possible states for a move: none, moving or eating.
 */
package com.evnevan.chesstenv2;

enum MoveState
{
    none,
    moving,
    eating;

}
