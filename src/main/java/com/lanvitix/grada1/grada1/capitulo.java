package com.lanvitix.grada1.grada1;

/** The chapter page of a YouTube chapter: generico, opened with the chapter's "id". */
public class capitulo extends generico {
}
