package g50.core;

/**
 * XMLを送信して応答を受け取るクライアント
 */
public interface HttpClient {
	/**
	 * @param xml 送信するXML
	 * @return 応答の本文。応答がない時はnull.
	 */
	public String sendXML(String xml);
}
