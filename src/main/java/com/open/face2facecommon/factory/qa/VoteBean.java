/*
 * Adds no members to QABean; VoteListBean types its entries with it.
 */
package com.open.face2facecommon.factory.qa;

public class VoteBean extends QABean {
}
