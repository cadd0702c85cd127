/*
 * Exercises the container notice-request web service against a test yard: it builds request XML
 * with getInputString, sends it through invokeCreateNoticeRequest or invokeArgoWS, and then checks
 * either the stored NoticeRequest rows or the error messages that come back. setUp deletes the
 * container notice requests found for the user, and most tests also purge their own unit id in a
 * separate transaction before creating, so the row counts asserted later start from a known state.
 * Each database step runs inside a CarinaPersistenceCallback passed to
 * sessionForYard1111().invoke, and the MessageCollector it returns is asserted after the
 * transaction ends. Reads after a commit either open a session with startHibernateAtYard1111 and
 * close it with endHibernate, or run in another invoke. Rejection tests keep a fixed order: first
 * check the create call's result, then resend the same XML through invokeArgoWS and look for a
 * specific message key.
 */
package com.talbero.services.business;

import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.util.XmlUtil;
import com.talbero.argo.webservice.types.v1_0.QueryResultType;
import com.talbero.argo.webservice.types.v1_0.ResponseType;
import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.persistence.hibernate.CarinaPersistenceCallback;
import com.talbero.framework.presentation.internationalization.MessageTranslator;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.services.ServicesPropertyKeys;
import com.talbero.services.business.atoms.NoticeActionEnum;
import com.talbero.services.business.event.NoticeRequest;

import java.util.List;

import junit.framework.TestCase;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Each test relies on inherited fields and helpers such as _evntTypeId, the party ids, _ns,
 * EVENT_TYPE_IDS and EMAIL_PARTY_IDS, so changes to the base class's fixture data change what
 * these tests expect.
 */
public class CreateContainerNoticeHandlerSaTestSuite extends NoticeRequestWebServiceHandlerTestcase{


	/**
	 * Forwards the JUnit test name unchanged to the base test case.
	 */
	public CreateContainerNoticeHandlerSaTestSuite(String name) {
		super(name);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// _user and _userContext are inherited fields, reassigned before every test; the admin
		// context is taken before a session is opened and the test user context inside it.
		_user = getAdminUserContextAtYrd1111();
		startHibernateAtYard1111();
		_userContext = getTestUserContextAtYrd1111();
		// Removes the container notice requests found for the user so that leftovers from earlier
		// runs do not inflate the list sizes asserted later, such as assertEquals(1,
		// nrList.size()).
		List<NoticeRequest> nrList = _noticeManager.findContainerNoticeRequestsForUser();
		for (NoticeRequest nr : nrList) {
			ArgoUtils.carefulDelete(nr);
		}
		// Closes the session opened above, because each test opens its own sessions or
		// transactions afterwards.
		endHibernate();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}
	
	/**
	 * Happy path: one EMAIL notice with _eqsEqOperator as the email party is created, then read
	 * back and compared field by field.
	 */
	public void testCreateContainerNoticeWS() {
		final String CTR_ID = "WSCN16841270";
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				// The purge runs in its own transaction before the create, so a rerun cannot meet
				// the duplicate rejection exercised in testCreateNoticeDuplicateWS.
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				// All four boolean flags are true, so every optional part of the request is
				// included; the rejection tests below clear one flag or null one value at a time.
				String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", "EMAIL", _eqsEqOperator, true, true, true, true);
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assert (resultTypes != null);
				} catch (BizViolation inBizViolation) {
					// The BizViolation is caught inside the callback and turned into a test
					// failure by failOnException, with an empty message.
					failOnException("", inBizViolation);
				}
			}
		});
		// Checked only after invoke returns, so it reflects the whole create transaction.
		assertTrueResponseSuccess(mc);
		// A fresh session reads the committed row; it has to be paired with the endHibernate call
		// below or the session stays open.
		startHibernateAtYard1111();
		List<NoticeRequest> nrList = findContainerNoticeRequestsForUnitId(CTR_ID);
		assertNotNull(nrList);
		// Exactly one row proves the purge worked and the create did not store the request twice.
		assertEquals(1, nrList.size());
		for (NoticeRequest nr : nrList) {
			assertEquals("Wrong Event Type Id " + nr.getNoticeEventTypeId(), _evntTypeId, nr.getNoticeEventTypeId());
			assertEquals("Wrong Email Address" + nr.getNoticeEmailAddress(), "notice.user@mail.example", nr.getNoticeEmailAddress());
			assertEquals("Wrong Notice Action" + nr.getNoticeAction(), NoticeActionEnum.EMAIL, nr.getNoticeAction());
			// The stored path is compared with getPathToBizUnitId applied to the same party id
			// that was passed as the fifth argument of getInputString.
			assertEquals("Wrong Email Party" + nr.getNoticePathToEmailBizUnit(), getPathToBizUnitId(_eqsEqOperator) , nr.getNoticePathToEmailBizUnit());
		}
		endHibernate();
	}

	/**
	 * The first flag is false and both the container id and the party are null; this is the only
	 * test that clears that flag, and the expected error concerns a missing container.
	 */
	public void testCreateNoticeNoCtrElementWS() {
		String xmlStringWithCtrNoticeReq = getInputString(null, _evntTypeId, "notice.user@mail.example", "EMAIL", null, false, true, true, true);
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assert (resultTypes != null);
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});

		// The collector of the create transaction must still report success, even though the
		// request itself is shown to be rejected in the next step.
		assertTrueResponseSuccess(mc);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				// The same XML is resent through invokeArgoWS, and validateErrorFound searches the
				// response for the translated ERROR_NOTICE_REQUEST_WITHOUT_CONTAINER text.
				ResponseType resp = invokeArgoWS(xmlStringWithCtrNoticeReq, false);
				assert (resp != null);
				validateErrorFound(resp,
						getMessage(ServicesPropertyKeys.ERROR_NOTICE_REQUEST_WITHOUT_CONTAINER, null));
			}
		});
	}


	/**
	 * Differs from the test above only in that the first flag is true, so the container part is
	 * present but carries no id; the expected key changes to NOTICE_NO_NATURAL_ID_OR_FILTER.
	 */
	public void testCreateNoticeWithNoCtrNbrWS() {
		String xmlStringWithCtrNoticeReq = getInputString(null, _evntTypeId, "notice.user@mail.example", "EMAIL", null, true, true, true, true);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assert (resultTypes != null);
					// Parses the first result; a root element without a create-container-notice
					// child in namespace _ns means no notice was produced.
					Document resXmlDocument = XmlUtil.parse(resultTypes[0].getResult());
					Element resRootElement = resXmlDocument.getRootElement();
					assertNull("No child element found with id create-container-notice", resRootElement.getChild("create-container-notice", _ns));
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});

		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				ResponseType resp = invokeArgoWS(xmlStringWithCtrNoticeReq, false);
				assert (resp != null);
				validateErrorFound(resp,
    					getMessage(ServicesPropertyKeys.NOTICE_NO_NATURAL_ID_OR_FILTER, null));
			}
		});
	}

	/**
	 * Submits the same request twice: the first must succeed and leave exactly one row, and the
	 * second must be rejected as a duplicate.
	 */
	public void testCreateNoticeDuplicateWS() {
		final String CTR_ID = "WSDU16841001";
		String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", "EMAIL", null, true, true, true, true);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				// Purging first guarantees that only the second submission can meet an existing
				// request for this unit id.
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				try {
					// The result of the first create is not inspected; only the collector and the
					// stored row are checked.
					invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		assertTrueResponseSuccess(mc);
		startHibernateAtYard1111();
		List<NoticeRequest> nrList = findContainerNoticeRequestsForUnitId(CTR_ID);
		assertNotNull(nrList);
		assertEquals(1, nrList.size());
		for (NoticeRequest nr : nrList) {
			assertEquals("Wrong Event Type Id " + nr.getNoticeEventTypeId(), _evntTypeId, nr.getNoticeEventTypeId());
			assertEquals("Wrong Email Address" + nr.getNoticeEmailAddress(), "notice.user@mail.example", nr.getNoticeEmailAddress());
			assertEquals("Wrong Notice Action" + nr.getNoticeAction(), NoticeActionEnum.EMAIL, nr.getNoticeAction());
		}
		endHibernate();
		// Runs after endHibernate, so the first request is already committed when the resend is
		// evaluated.
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				ResponseType resp = invokeArgoWS(xmlStringWithCtrNoticeReq, false);
				assert (resp != null);
				MessageTranslator translator = getMessageTranslator();
				// Requires the duplicate text to be the message at index 0 of the response's
				// collector. The text is translated directly through the MessageTranslator, with
				// no arguments.
				assertEquals(translator.getMessage(ServicesPropertyKeys.NOTICE_DUPLICATE), resp.getMessageCollector().getMessages(0).getMessage());
			}
		});
	}

	/**
	 * The second flag is false and the event type id is null; this is the only test that clears
	 * that flag, and it expects ERROR_NOTICE_REQUEST_WITHOUT_EVENT.
	 */
	public void testCreateNoticeNoEventWS() {
		final String CTR_ID = "NNEE16841012";
		String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, null, "notice.user@mail.example", "EMAIL", null, true, false, true, true);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assert (resultTypes != null);
					// The create result itself must already signal failure, as verified by
					// verifyFailureResp, before the resend checks the specific message.
					verifyFailureResp(resultTypes[0].getResult());
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		assertTrueResponseSuccess(mc);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				ResponseType resp = invokeArgoWS(xmlStringWithCtrNoticeReq, false);
				assert (resp != null);
				validateErrorFound(resp,
						getMessage(ServicesPropertyKeys.ERROR_NOTICE_REQUEST_WITHOUT_EVENT, null));
			}
		});
	}

	/**
	 * All flags stay true while the event type id is null, so the event part is sent without an
	 * id; the expected key is ERROR_NOTICE_REQUEST_WITHOUT_EVENT_ID rather than WITHOUT_EVENT.
	 */
	public void testCreateNoticeNoEvntTypeIdWS() {
		final String CTR_ID = "WSEU16841002";
		String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, null, "notice.user@mail.example", "EMAIL", null, true, true, true, true);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assertNotNull(resultTypes);
					Document resXmlDocument = XmlUtil.parse(resultTypes[0].getResult());
					Element resRootElement = resXmlDocument.getRootElement();
					// As in the missing-number test, the absence of a create-container-notice
					// child in _ns shows that nothing was created.
					assertNull("No child element found with id create-container-notice", resRootElement.getChild("create-container-notice", _ns));
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		assertTrueResponseSuccess(mc);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				ResponseType resp = invokeArgoWS(xmlStringWithCtrNoticeReq, false);
				assertNotNull(resp);
				validateErrorFound(resp,
						getMessage(ServicesPropertyKeys.ERROR_NOTICE_REQUEST_WITHOUT_EVENT_ID, null));
			}
		});
	}

	/**
	 * Sends an event type id that the service must not find, and expects a rejection naming that
	 * id.
	 */
	public void testCreateNoticeInvalidEvntTypeWS() {
		final String CTR_ID = "INEU16841003";
		final String EVNT_TYPE_ID = "MAHER_CSP";
		final String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, EVNT_TYPE_ID, "notice.user@mail.example", "EMAIL", null, true, true, true, true);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assert (resultTypes != null);
					verifyFailureResp(resultTypes[0].getResult());
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				ResponseType resp = invokeArgoWS(xmlStringWithCtrNoticeReq, false);
				assert (resp != null);
				validateErrorFound(resp,
						getMessage(ServicesPropertyKeys.ERROR_EVENT_TYPE_NOT_FOUND_WITH_SPECIFIED_ID, new String[]{EVNT_TYPE_ID}));
			}
		});
	}

	/**
	 * The address, the action and the party are null and the third flag is false, so the action
	 * part is left out.
	 */
	public void testCreateNoticeNoActionWS() {
		final String CTR_ID = "NAEU16841004";
		final String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, null, null, null, true, true, false, true);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assertNotNull(resultTypes);
					verifyFailureResp(resultTypes[0].getResult());
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				invokeArgoWS(xmlStringWithCtrNoticeReq, false);
			}
		});
		// Both keys must be present in the collector returned by the invokeArgoWS transaction;
		// here the errors are read from the collector, not from a ResponseType.
		assertResponseFailed(mc, FrameworkPropertyKeys.FAILURE__NAVIS);
		assertResponseFailed(mc, ServicesPropertyKeys.ERROR_NOTICE_REQUEST_ACTION_NOT_FOUND);
	}

	/**
	 * The address is present but the action value is null, while all flags stay true.
	 */
	public void testCreateNoticeNoActionIdWS() {
		final String CTR_ID = "NNAU16841005";
		final String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", null, null, true, true, true, true);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assertNotNull(resultTypes);
					verifyFailureResp(resultTypes[0].getResult());
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		MessageCollector mc2 = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				invokeArgoWS(xmlStringWithCtrNoticeReq, false);
			}
		});
		// A missing action value yields the same ERROR_NOTICE_REQUEST_ACTION_NOT_FOUND key as an
		// omitted action part.
		assertResponseFailed(mc2, ServicesPropertyKeys.ERROR_NOTICE_REQUEST_ACTION_NOT_FOUND);
	}

	/**
	 * Sends an action value that is not accepted; the expected key is the same one used for a
	 * missing action.
	 */
	public void testCreateNoticeInvActionIdWS() {
		final String CTR_ID = "INAU16841006";
		final String ACTION_ID = "UNSUPPORTED";
		final String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", ACTION_ID, null, true, true, true, true);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assertNotNull(resultTypes);
					verifyFailureResp(resultTypes[0].getResult());
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				invokeArgoWS(xmlStringWithCtrNoticeReq, false);
			}
		});
		assertResponseFailed(mc, ServicesPropertyKeys.ERROR_NOTICE_REQUEST_ACTION_NOT_FOUND);
	}

	/**
	 * The address and the party are both null, so two distinct errors must be found in one
	 * response, one for the missing email address and one for the missing party.
	 */
	public void testCreateNoticeNoAddressIdWS() {
		final String CTR_ID = "NEAU16841117";
		final String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, null, "EMAIL", null, true, true, true, true);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assert (resultTypes != null);
					verifyFailureResp(resultTypes[0].getResult());
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				ResponseType resp = invokeArgoWS(xmlStringWithCtrNoticeReq, false);
				assert (resp != null);
				validateErrorFound(resp,
						getMessage(ServicesPropertyKeys.ERROR_NOTICE_REQUEST_WITHOUT_EMAIL_ADDRESS, null));
				validateErrorFound(resp,
						getMessage(ServicesPropertyKeys.ERROR_NOTICE_REQUEST_WITHOUT_PARTY, null));
			}
		});
	}

	/**
	 * Sends an SMS action through invokeArgoWS with true as its second argument, unlike every
	 * other call in this suite, and asserts only that a response comes back.
	 */
	public void testCreateContainerSMSNoticeWS() {
		final String CTR_ID = "WSMU16841270";
		final String SMS = "SMS";
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", "SMS", null, true, true, true, true);
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				ResponseType resp = invokeArgoWS(xmlStringWithCtrNoticeReq, true);
				assertNotNull(resp);
			}
		});
	}
	
	/**
	 * This test and the five after it differ only in the unit id and in the inherited party id
	 * passed as the fifth argument; validateNoticeRequest then checks the stored request against
	 * that same party.
	 */
	public void testCreateContainerNoticeWithEqsEqOperatorAsEmailParty() {
		final String CTR_ID = "EQOP2132211";
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", "EMAIL", _eqsEqOperator, true, true, true, true);
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assert (resultTypes != null);
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		assertTrueResponseSuccess(mc);
		// Called outside any callback, after the create transaction has committed.
		validateNoticeRequest(CTR_ID, _eqsEqOperator);
	}


	public void testCreateContainerNoticeWithEqsEqOwnerAsEmailParty() {
		final String CTR_ID = "EQOW2132211";
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", "EMAIL", _eqsEqOwner, true, true, true, true);
				try {
					QueryResultType[] resultTypes = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assert (resultTypes != null);
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		assertTrueResponseSuccess(mc);
		validateNoticeRequest(CTR_ID, _eqsEqOwner);
	}

	public void testCreateContainerNoticeWithUnitLineOperatorAsEmailParty() {
		final String CTR_ID = "ULOU2132211";
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", "EMAIL", _unitLineOperator, true, true, true, true);
				try {
					invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		assertTrueResponseSuccess(mc);
		validateNoticeRequest(CTR_ID, _unitLineOperator);
	}
	
	public void testCreateContainerNoticeWithGdsConsigneeBzuAsEmailParty() {
		final String CTR_ID = "GCBU2132211";
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", "EMAIL", _gdsConsigneeBzu, true, true, true, true);
				try {
					invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		assertTrueResponseSuccess(mc);
		validateNoticeRequest(CTR_ID, _gdsConsigneeBzu);
	}
	
	public void testCreateContainerNoticeWithGdsShipperBzuAsEmailParty() {
		final String CTR_ID = "GSBU2132211";
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", "EMAIL", _gdsShipperBzu, true, true, true, true);
				try {
					invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		assertTrueResponseSuccess(mc);
		validateNoticeRequest(CTR_ID, _gdsShipperBzu);
	}

	public void testCreateContainerNoticeWithRtgTruckingCompanyAsEmailParty() {
		final String CTR_ID = "RTCU2132211";
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", "EMAIL", _rtgTruckingCompany, true, true, true, true);
				try {
					invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		assertTrueResponseSuccess(mc);
		validateNoticeRequest(CTR_ID, _rtgTruckingCompany);
	}

	public void testCreateConsolidatedContainerNoticeRequest() {
		// Six unit ids are used as parallel indexes into EVENT_TYPE_IDS and EMAIL_PARTY_IDS, so
		// both inherited arrays need at least six entries or the loop throws
		// ArrayIndexOutOfBoundsException.
		final String[] CTR_IDS = new String[] {"CCNU2132211", "CCNU2132222", "CCNU2132233", "CCNU2132244","CCNU2132255", "CCNU2132266"};
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				for (String CTR_ID : CTR_IDS)
					purgeNoticeRequestWithId(CTR_ID);
			}
		});
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				for (int i = 0; i < CTR_IDS.length; i++) {
					// For i = 2, unit CCNU2132233 is paired with EVENT_TYPE_IDS[2] and
					// EMAIL_PARTY_IDS[2]; all six creates share one transaction.
					String xmlStringWithCtrNoticeReq = getInputString(CTR_IDS[i], EVENT_TYPE_IDS[i], "notice.user@mail.example", "EMAIL",
							EMAIL_PARTY_IDS[i], true, true, true, true);
					try {
						invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					} catch (BizViolation inBizViolation) {
						failOnException("", inBizViolation);
					}
				}
			}
		});
		assertTrueResponseSuccess(mc);

		// Verification runs in a separate transaction, after the six creates have committed.
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				for (int i = 0; i < CTR_IDS.length; i++) {
					List<NoticeRequest> lst = findContainerNoticeRequestsForUnitId(CTR_IDS[i]);
					assertNotNull(lst);
					assertTrue(!lst.isEmpty());

					// Only the first request found for each unit is checked, so the test passes
					// even if more than one exists.
					NoticeRequest nr = lst.iterator().next();
					// The expected path is derived from the same party id used to create this
					// unit's request, so a mismatch points to a wrong email party stored for that
					// index.
					String pathToBizUnit = getPathToBizUnitId(EMAIL_PARTY_IDS[i]);
					String noticePathToBizUnit = nr.getNoticePathToEmailBizUnit();
					assertNotNull(pathToBizUnit);
					assertTrue(pathToBizUnit.equals(noticePathToBizUnit));
					assertEquals(pathToBizUnit, noticePathToBizUnit);
				}
			}
		});
	}

	public void testCreateContainerNoticeRequestWithSmsAction() {
		final String CTR_ID = "SMSU1234567";
		sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				purgeNoticeRequestWithId(CTR_ID);
			}
		});

		// A one-element array lets the anonymous callback hand the result string back out, because
		// the local variables it captures cannot be reassigned.
		final String[] response = new String[1];
		MessageCollector mc = sessionForYard1111().invoke(new CarinaPersistenceCallback() {
			protected void doInTransaction() {
				// An SMS action with an empty party string; unlike the failure tests, this
				// combination is expected to produce a notice.
				String xmlStringWithCtrNoticeReq = getInputString(CTR_ID, _evntTypeId, "notice.user@mail.example", "SMS", "", true, true, true, true);
				try {
					QueryResultType[] resultType = invokeCreateNoticeRequest(xmlStringWithCtrNoticeReq);
					assertNotNull(resultType);
					response[0] = resultType[0].getResult();
				} catch (BizViolation inBizViolation) {
					failOnException("", inBizViolation);
				}
			}
		});
		assertTrueResponseSuccess(mc);
		// validateResponse turns the saved result string into an Element for inspection.
		Element e = validateResponse(response[0]);
		// Here getChild is called without the _ns namespace, unlike the absence checks in the
		// rejection tests.
		assertNotNull(e.getChild("create-container-notice"));
	}
}
