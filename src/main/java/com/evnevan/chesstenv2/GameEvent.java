/*
 * Names each event passed through GameEventListener.onGameEvent: board set-up, AI moves, game
 * results, dialogs opening and closing, menu actions, and unlock outcomes.
 */
package com.evnevan.chesstenv2;

enum GameEvent {
    InitChessBoard,
    AiMove,
    Exit,
    Win,
    LFailed,
    LRetry,
    PlayerSelectorOpened,
    PlayerSelectorUpdate,
    PlayerSelectorClosed,
    ChessUnlockClosed,
    ChessResultOpened,
    ChessResultClosed,
    BackWard,
    PauseContinue,
    Refresh,
    Mute,
    WhitePlayerSetting,
    BlackPlayerSetting,
    HelpOpen,
    HelpClose,
    AboutOpen,
    AboutClose,
    SubMenuExit,
    GetBlackChessSwitch,
    UnlockSuccessfull,
    UnlockFailed,
    GuideEnd
}
