package com.example.mitetia

import android.net.Uri
import androidx.compose.runtime.MutableState

// --- ДОСТУП К СОСТОЯНИЮ ЭКРАНОВ ---
fun setTempUri(tempUriState: MutableState<Uri?>, value: Uri?) { tempUriState.value = value }
fun getTempUri(tempUriState: MutableState<Uri?>): Uri? = tempUriState.value
fun writeTempUri(tempUri: MutableState<Uri?>, value: Uri?) { tempUri.value = value }
fun readTempUri(tempUri: MutableState<Uri?>): Uri? = tempUri.value

fun setAmount(amtState: MutableState<String>, value: String) { amtState.value = value }
fun getAmount(amtState: MutableState<String>): String = amtState.value
fun setComment(cmtState: MutableState<String>, value: String) { cmtState.value = value }
fun getComment(cmtState: MutableState<String>): String = cmtState.value
fun getOpType(opTypeState: MutableState<String>): String = opTypeState.value
fun setShowDialog(showDialogState: MutableState<Boolean>, value: Boolean) { showDialogState.value = value }

fun readExpenseAmount(expAmt: MutableState<String>): String = expAmt.value
fun writeExpenseAmount(expAmt: MutableState<String>, value: String) { expAmt.value = value }
fun readExpenseComment(expCmt: MutableState<String>): String = expCmt.value
fun writeExpenseComment(expCmt: MutableState<String>, value: String) { expCmt.value = value }
fun writeShowExpense(showExpense: MutableState<Boolean>, value: Boolean) { showExpense.value = value }
fun setExpAmt(expAmtState: MutableState<String>, value: String) { expAmtState.value = value }
fun setExpCmt(expCmtState: MutableState<String>, value: String) { expCmtState.value = value }
fun setShowExpense(showExpenseState: MutableState<Boolean>, value: Boolean) { showExpenseState.value = value }

fun readSaleAmount(saleAmt: MutableState<String>): String = saleAmt.value
fun writeSaleAmount(saleAmt: MutableState<String>, value: String) { saleAmt.value = value }
fun readSaleComment(saleCmt: MutableState<String>): String = saleCmt.value
fun writeSaleComment(saleCmt: MutableState<String>, value: String) { saleCmt.value = value }
fun writeShowSale(showSale: MutableState<Boolean>, value: Boolean) { showSale.value = value }
fun setSaleAmt(saleAmtState: MutableState<String>, value: String) { saleAmtState.value = value }
fun setSaleCmt(saleCmtState: MutableState<String>, value: String) { saleCmtState.value = value }
fun setShowSale(showSaleState: MutableState<Boolean>, value: Boolean) { showSaleState.value = value }

fun getConfirmDeleteId(confirmDeleteIdState: MutableState<Int?>): Int? = confirmDeleteIdState.value
fun setConfirmDeleteId(confirmDeleteIdState: MutableState<Int?>, value: Int?) { confirmDeleteIdState.value = value }
fun setViewPhoto(viewPhotoState: MutableState<String?>, value: String?) { viewPhotoState.value = value }
